/*
 * Model class left empty, with no fields, constructors or methods.
 */
package com.brivatro.haryanvi.model;

public class Favourite {
}
