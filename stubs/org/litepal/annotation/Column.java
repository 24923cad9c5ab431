/*
 * Stand-in for LitePal's column annotation (org.litepal, not served), written from the entity
 * classes: nullable=false gives NOT NULL, defaultValue a column DEFAULT, ignore=true keeps the
 * field out of the table.
 */
package org.litepal.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {

    boolean nullable() default true;

    String defaultValue() default "";

    boolean ignore() default false;
}
