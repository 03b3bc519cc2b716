package com.alvavan.xueba.view;

/**
 * One piece of a LatexLinearLayout's content: a text run, or an image tag ($img{url}) when image
 * is set. index counts the pieces from 1 in order.
 */
final class LatexItem {
    final LatexLinearLayout layout;
    int index;
    boolean image;
    String content;

    LatexItem(LatexLinearLayout layout) {
        this.layout = layout;
    }
}
