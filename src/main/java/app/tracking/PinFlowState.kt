/*
 * Each PIN-flow step is a singleton click reported on the Basic Settings page in the Pin Change
 * section. EditPinState uses position 2, and every other step uses position 1.
 */
package app.tracking

sealed class PinFlowState(name: String, position: Int) :
    ButtonClickEvent(name, position, Page.BASIC_SETTINGS, SectionName.PinChangeSection,
        PageUrl.DEFAULT
    ) {
    object EditPinState : PinFlowState("Edit Pin", 2)
    object SavePinState : PinFlowState("Save Pin", 1)
    object ConfirmSavePinState : PinFlowState("Yes, Save Pin", 1)
    object PinSavedState : PinFlowState("PIN Saved", 1)
    object SubmitPinState : PinFlowState("Submit Pin", 1)
    object ResetPinState : PinFlowState("Reset Pin", 1)
    object PinSuccessfulState : PinFlowState("PIN Successful", 1)
}
