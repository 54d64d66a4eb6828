package com.valronex.model.base;

/**
 * One comment of a form, an element of the page's third part. The app reads none of its keys.
 */
public class BaseComment {
}
