@NonNullByDefault
package ej.bluetooth.test.peripheral;

import ej.annotation.NonNullByDefault;
