/*
 * Three order states: completed, active and inactive.
 */
package com.valronex.renshi.model;

public enum OrderStatus {
    COMPLETED,ACTIVE,INACTIVE
}
