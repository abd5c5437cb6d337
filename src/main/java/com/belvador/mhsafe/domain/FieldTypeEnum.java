/*
 * Declares a single constant, NOTNULL, with no fields or behaviour.
 */
package com.belvador.mhsafe.domain;

/**
 * 列是否可空
 */
public enum FieldTypeEnum {
	NOTNULL
}
