/*
 * Stand-in for ActiveAndroid's Column annotation (see com.activeandroid.ActiveAndroid): the column
 * that holds a model field.
 */
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    enum ConflictAction {
        REPLACE
    }

    String name();

    /**
     * Makes the column UNIQUE with this conflict clause; none leaves it not unique.
     */
    ConflictAction[] onUniqueConflicts() default {};
}
