/*
 * Declares an empty class with no members or behavior.
 */
package id.co.drateria.ui

class DialogInfo
