// Stand-in for the Baidu social share SDK (com.baidu.cloudsdk), which no registry serves.
package com.baidu.cloudsdk;

public class BaiduException extends Exception {
}
