/*
 * Declares an empty final class with no members.
 */
package applock.whatsapp.plus;

public final class AppConstants {
}
