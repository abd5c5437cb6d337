package com.belvador.mhsafe.domain;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 该注解描述数据库表名
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(value = ElementType.TYPE)
public @interface AnnotationTables {

    /**
     * 表名
     *
     * @return
     */
    String name() default "";

    /**
     * 是否为调用者的主键
     *
     * @return
     */
    public boolean isCallSelfPrimary() default false;

}
