// Stand-in for the ej.annotation marker of a package whose types are not null unless marked.
package ej.annotation;

public @interface NonNullByDefault {
}
