/*
 * Stand-in for Snake's EnableDragToClose annotation (no registry serves the library): marks an
 * activity that the user may drag away to close. The Snake stand-in has no drag gesture.
 */
package com.youngfeng.snake.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface EnableDragToClose {
}
