package com.valronex.model.base;

/**
 * The form data of one document; nothing reads its content.
 */
public class Document {
}
