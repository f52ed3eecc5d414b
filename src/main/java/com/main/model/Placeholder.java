/*
 * An empty class with no fields or methods.
 */
package com.main.model;

public class Placeholder {
    //抽象空对象
}
