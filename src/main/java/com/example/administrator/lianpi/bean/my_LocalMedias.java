/*
 * Serializable holder of a single public path string, with no accessors.
 */
package com.example.administrator.lianpi.bean;

import java.io.Serializable;

public class my_LocalMedias  implements Serializable {

    public String path;


}
