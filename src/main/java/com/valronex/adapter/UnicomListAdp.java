/*
 * Declares an empty class with no fields or methods.
 */
package com.valronex.adapter;

public class UnicomListAdp {
}
