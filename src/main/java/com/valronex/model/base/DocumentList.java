package com.valronex.model.base;

/**
 * One page of documents; nothing reads its content.
 */
public class DocumentList {
}
