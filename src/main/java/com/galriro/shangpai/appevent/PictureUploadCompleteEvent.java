package com.galriro.shangpai.appevent;

/**
 * 上传图片完成
 */
public class PictureUploadCompleteEvent {
}
