package o

/**
 * A form whose submit button is turned on and off; it declares no members.
 */
interface SubmitButtonToggle
