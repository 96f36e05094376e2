/*
 * Abstract, empty extension of WebModelBase that adds no members.
 */
package app.bridge.model;

import app.web.model.WebModelBase;

public abstract class BaseWebBean extends WebModelBase {

}
