package com.sellario.PhotoSelector.engine;

/**
 * The image loader a caller hands to SelectionCreator.imageEngine. The system picker draws its own
 * grid, so PhotoSelector loads nothing through it.
 */
public interface ImageEngine {
}
