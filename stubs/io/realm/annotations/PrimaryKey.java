/*
 * STAND-IN (stubs/): replaces Realm Java's @PrimaryKey (see io.realm.Realm): the field whose value a model's
 * rows are kept under, so that an update replaces the row with the same value.
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {}
