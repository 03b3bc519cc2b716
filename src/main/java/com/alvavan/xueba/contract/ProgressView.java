/*
 * Marker type: declares nothing beyond StateView's verification-button and status callbacks.
 */
package com.alvavan.xueba.contract;

public interface ProgressView extends StateView {
}
