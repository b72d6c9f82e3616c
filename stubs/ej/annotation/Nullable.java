// Stand-in for the ej.annotation marker of what may be null.
package ej.annotation;

public @interface Nullable {
}
