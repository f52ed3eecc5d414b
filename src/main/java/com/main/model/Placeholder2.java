/*
 * An empty class; NavigationState.reset swaps its stateB instance for a new one.
 */
package com.main.model;

public class Placeholder2 {
    //抽象空对象
}
