/*
 * Runtime-retained annotation for entity fields that describes each field as a table column, so
 * that reflection can read it at run time. Every attribute has a default, which lets a bare
 * @AnnotationColumns stand, as it does on most entity fields. Entities set isPrimary = true on
 * their key field.
 */
package com.belvador.mhsafe.domain;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(value = ElementType.FIELD)
public @interface AnnotationColumns {
    /**
     * 列名
     *
     * @return
     */
    public String name() default "";

    /**
     * 列类型
     *
     * @return
     */
    public String type() default "";

    /**
     * 列类型
     *
     * @return
     */
    public FieldTypeEnum enumType() default FieldTypeEnum.NOTNULL;

    /**
     * 是否空
     *
     * @return
     */
    public boolean notNull() default false;

    /**
     * 是否为表的主键
     *
     * @return
     */
    public boolean isPrimary() default false;

    /**
     * 是否为调用者的主键
     *
     * @return
     */
    public boolean isMain() default false;
}
