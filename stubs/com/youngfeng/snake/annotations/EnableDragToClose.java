/*
 * Stand-in for Snake's EnableDragToClose annotation (no registry serves the library): marks an
 * activity that the user may drag away to close. The Snake stand-in has no drag gesture.
 */
package com.youngfeng.snake.annotations;

public @interface EnableDragToClose {
}
