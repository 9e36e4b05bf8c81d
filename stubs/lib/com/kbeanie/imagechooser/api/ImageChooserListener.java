package com.kbeanie.imagechooser.api;

/**
 * Part of the image-chooser replacement (see ImageChooserManager): told the outcome of submit.
 */
public interface ImageChooserListener {
    void onImageChosen(ChosenImage image);

    void onError(String reason);
}
