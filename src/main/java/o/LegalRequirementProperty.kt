package o

/** The property of a LegalRequirementEvent: the class it was sent from. */
class LegalRequirementProperty {
    var isFromClass: String? = null
}
