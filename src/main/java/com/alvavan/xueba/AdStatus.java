/*
 * Declares three constants for an ad's status: skipped, expired and clicked.
 */
package com.alvavan.xueba;

enum AdStatus {
    skipped, expired, clicked
}
