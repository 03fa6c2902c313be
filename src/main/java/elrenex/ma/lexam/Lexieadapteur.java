/*
 * Declares a public class that has no fields or methods.
 */
package elrenex.ma.lexam;

public class Lexieadapteur {

}
