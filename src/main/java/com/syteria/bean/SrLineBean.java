package com.syteria.bean;

import java.io.Serializable;

public class SrLineBean implements Serializable {
}
