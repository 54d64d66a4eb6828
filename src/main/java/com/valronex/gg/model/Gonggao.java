package com.valronex.gg.model;

/**
 * The unread-notice report; nothing reads its content.
 */
public class Gonggao {
}
