/*
 * Four int request priority codes, from 1 (low) up to 4 (immediate).
 */
package com.sellario.ImageLib.config;

public interface PriorityMode {
    int PRIORITY_LOW = 1;
    int PRIORITY_NORMAL = 2;
    int PRIORITY_HIGH = 3;
    int PRIORITY_IMMEDIATE = 4;
}
