package com.syteria.bean;

import java.io.Serializable;

public class BannerBean implements Serializable {
}
