/*
 * Two-constant enum where each constant holds an int index.
 */
package com.zennerix.fossicker.commodity.model.constant;

public enum Test {

    A(1),
    /**
     * A is already constructed at this point, so A.index is 1 and B gets 2.
     */
    B(A.index + 1)
;
    private int index;

    Test(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
