/*
 * Adds no members, so any implementation is also a BuiltInsExtension and an l0_2.
 */
package builtins

interface BuiltInsAliasInterface : BuiltInsExtension
