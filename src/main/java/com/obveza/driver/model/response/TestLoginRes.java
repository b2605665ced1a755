/*
 * Empty response type that declares no fields or methods of its own.
 */
package com.obveza.driver.model.response;

public class TestLoginRes {
}
