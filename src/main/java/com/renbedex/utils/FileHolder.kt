package com.renbedex.utils

import java.io.File

/**
 * 文件持有者，持有一个可修改的文件引用
 */
private class FileHolder(
	var file: File? = null
)
