package app.usecase

import app.data.repository.PinRepository
import java.util.Calendar

class DateCodeValidator : PinRepository {

    override suspend fun verifyPin(pin: String): Boolean {

        // The valid code is the current month (1-12) times 55 plus the current year.
        val currentDate = with(Calendar.getInstance()) {
            val currentYear = get(Calendar.YEAR)
            val currentMonth = get(Calendar.MONTH) + 1
            currentMonth * 55 + currentYear
        }.toString()

        return (currentDate == pin)
    }
}
