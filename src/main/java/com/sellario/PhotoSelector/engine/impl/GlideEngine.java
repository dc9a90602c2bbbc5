package com.sellario.PhotoSelector.engine.impl;

import com.sellario.PhotoSelector.engine.ImageEngine;

/**
 * The ImageEngine the photo screens pass to PhotoSelector.
 */
public class GlideEngine implements ImageEngine {
}
