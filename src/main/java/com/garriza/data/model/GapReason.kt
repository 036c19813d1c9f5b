package com.garriza.data.model

/** Why a monitoring intervention (observation gap) happened. */
enum class GapReason { PROCESS_DEATH, SERVICE_STOP, OEM_KILL }
