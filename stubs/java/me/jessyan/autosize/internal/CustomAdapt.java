// Stand-in for me.jessyan:autosize's CustomAdapt (not served here): how a screen asks to be adapted.
package me.jessyan.autosize.internal;

public interface CustomAdapt {
    boolean isBaseOnWidth();

    float getSizeInDp();
}
