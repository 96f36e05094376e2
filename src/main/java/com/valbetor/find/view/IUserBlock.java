/*
 * Single callback that tells the implementation to remove a block.
 */
package com.valbetor.find.view;

public interface IUserBlock {
    void removeBlock();
}
