package com.syteria.bean;

import java.io.Serializable;

public class UserPreBean implements Serializable {
}
