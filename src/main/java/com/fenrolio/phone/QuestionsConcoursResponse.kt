package com.fenrolio.phone

/**
 * If no list is passed, questions defaults to empty rather than null.
 */
data class QuestionsConcoursResponse(
    val ok: Boolean,
    val message: String? = null,
    val questions: List<QuestionConcours> = emptyList()
)
