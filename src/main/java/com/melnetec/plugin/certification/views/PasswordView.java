/*
 * Marker interface with no members.
 */
package com.melnetec.plugin.certification.views;

interface PasswordView {

}
