/**
 * Types in this package are non-null unless marked Nullable.
 */
@NonNullByDefault
package ej.bluetooth.test;

import ej.annotation.NonNullByDefault;
