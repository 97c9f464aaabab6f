/*
 * Package-private callback that receives three rotation values, one per axis.
 */
package com.galriro.shangpai.view;

/**
 * 旋转监听接口
 *
 */

interface OnRotateListener {
    void onRotate(float degreesX, float degreesY, float degreesZ);
}
