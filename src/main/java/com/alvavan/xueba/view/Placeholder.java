/*
 * Empty package-private class with no members or behavior.
 */
package com.alvavan.xueba.view;

class Placeholder {
}
