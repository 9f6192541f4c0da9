/*
 * Extends l0_2 without adding any members of its own.
 */
package builtins

import fb.l0_2

interface BuiltInsExtension : l0_2
