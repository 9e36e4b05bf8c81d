package com.kbeanie.imagechooser.api;

/**
 * Part of a small working replacement of an image-chooser library that no registry serves (see
 * ImageChooserManager): the picked image, as a file.
 */
public class ChosenImage {
    private final String filePathOriginal;

    public ChosenImage(String filePathOriginal) {
        this.filePathOriginal = filePathOriginal;
    }

    public String getFilePathOriginal() {
        return filePathOriginal;
    }
}
